/*
 * Batch ePOD upload: order ids, coordinates, file prefix and path.
 */
package com.galsatec.driver.bean;

import java.util.List;

public class RequestBatchUploadEpod {
    public List<Integer> orderIdList;
    public Double latitude;
    public Double longitude;
    public String filePrefix;
    public String filePath;
}
