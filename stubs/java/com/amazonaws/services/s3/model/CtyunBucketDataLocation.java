// Stand-in for the China Telecom (ctyun OOS) fork of the AWS SDK for Android, written from this
// app's calls: where OOS keeps an object's data (the x-ctyun-data-location request header).
package com.amazonaws.services.s3.model;

import java.util.ArrayList;
import java.util.List;

public class CtyunBucketDataLocation {
    public enum CtyunBucketDataType {
        /** Stored in the region of the endpoint the request went to. */
        Local,
        /** Stored in the regions given with setDataRegions. */
        Specified
    }

    private CtyunBucketDataType type = CtyunBucketDataType.Local;
    private List<String> dataRegions = new ArrayList<>();

    public void setType(CtyunBucketDataType type) {
        this.type = type;
    }

    public void setDataRegions(List<String> dataRegions) {
        this.dataRegions = dataRegions == null ? new ArrayList<String>() : new ArrayList<>(dataRegions);
    }

    /** The header value, e.g. "type=Specified,location=WuHan". */
    public String toHeaderValue() {
        StringBuilder sb = new StringBuilder("type=").append(type);
        if (type == CtyunBucketDataType.Specified && !dataRegions.isEmpty()) {
            sb.append(",location=");
            for (int i = 0; i < dataRegions.size(); i++) {
                if (i > 0) sb.append(',');
                sb.append(dataRegions.get(i));
            }
        }
        return sb.toString();
    }
}
