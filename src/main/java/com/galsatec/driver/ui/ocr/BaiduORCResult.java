/*
 * Holds an OCR response's list of recognized text entries, each exposing its text through
 * getWords.
 */
package com.galsatec.driver.ui.ocr;

import java.util.List;

/**
 * 百度通用文字识别结果
 */
public class BaiduORCResult {

    /**
     * With no setters or constructor, this list is only filled by reflective deserialization.
     */
    private List<WordsResultBean> words_result;

    public List<WordsResultBean> getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
