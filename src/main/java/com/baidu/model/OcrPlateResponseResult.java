/*
 * Holds one parsed plate-recognition response: a log id and a result with number, colour, vertex
 * locations and probabilities.
 */
package com.baidu.model;

import java.util.List;

/**
 * 百度OCR识别返回对象
 */


public class OcrPlateResponseResult {

    public WordResultBean words_result;
    public long log_id;


    public static class WordResultBean {

        public String number;
        public String color;
        public List<Object> vertexes_location;
        public List<Double> probability;
    }

}
