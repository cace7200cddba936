/*
 * Tallies records by category in eight lazily created lists, four for events and four for details.
 * recordEvent files each record by the range of its code through categoryOf. recordDetail files
 * through defaultCategory, which returns TYPE_SUCCESS for every code. Each count method treats a
 * list that was never created as empty, and the totals add those counts together.
 */
package com.hpplay.sdk.sink.business.monitor.bean;

import java.util.ArrayList;
import java.util.List;

public class RequestStats {

    public static final int TYPE_INFO = 1;
    public static final int TYPE_SUCCESS = 2;
    public static final int TYPE_CLIENT_ERROR = 3;
    public static final int TYPE_SERVER_ERROR = 4;

    /**
     * Each event list stays null until recordEvent first files a record into that category.
     */
    public List<BaseRecord> infoRecords;
    public List<BaseRecord> successRecords;
    public List<BaseRecord> clientErrorRecords;
    public List<BaseRecord> serverErrorRecords;

    /**
     * Detail lists are filled by recordDetail and stay null until first used.
     */
    public List<BaseRecord> infoDetails;
    public List<BaseRecord> successDetails;
    public List<BaseRecord> clientErrorDetails;
    public List<BaseRecord> serverErrorDetails;

    public void clear() {

    }

    /**
     * Sum of all eight list sizes, which is 0 on a fresh instance.
     */
    public int totalCount() {
        return eventCount() + detailCount();
    }

    public int eventCount() {
        return infoCount() + successCount() + clientErrorCount() + serverErrorCount();
    }

    public int infoCount() {
        return infoRecords == null ? 0 : infoRecords.size();
    }

    public int successCount() {
        return successRecords == null ? 0 : successRecords.size();
    }

    public int clientErrorCount() {
        return clientErrorRecords == null ? 0 : clientErrorRecords.size();
    }

    public int serverErrorCount() {
        return serverErrorRecords == null ? 0 : serverErrorRecords.size();
    }

    public int detailCount() {
        return infoDetailCount() + successDetailCount() + clientErrorDetailCount() + serverErrorDetailCount();
    }

    public int infoDetailCount() {
        return infoDetails == null ? 0 : infoDetails.size();
    }

    public int successDetailCount() {
        return successDetails == null ? 0 : successDetails.size();
    }

    public int clientErrorDetailCount() {
        return clientErrorDetails == null ? 0 : clientErrorDetails.size();
    }

    public int serverErrorDetailCount() {
        return serverErrorDetails == null ? 0 : serverErrorDetails.size();
    }

    /**
     * Builds an EventRecord stamped with the current wall-clock time and appends it to the list
     * for the code's category, creating that list on first use, then returns the category.
     * categoryOf always yields one of the four cases, so every call files a record.
     */
    public int recordEvent(int code) {
        int category = categoryOf(code);
        EventRecord record = new EventRecord();
        record.category = category;
        record.timestamp = System.currentTimeMillis();
        record.code = code;
        switch (category) {
            case TYPE_INFO: {
                if (infoRecords == null) {
                    infoRecords = new ArrayList<>();
                }
                infoRecords.add(record);
                break;
            }
            case TYPE_SUCCESS: {
                if (successRecords == null) {
                    successRecords = new ArrayList<>();
                }
                successRecords.add(record);
                break;
            }
            case TYPE_CLIENT_ERROR: {
                if (clientErrorRecords == null) {
                    clientErrorRecords = new ArrayList<>();
                }
                clientErrorRecords.add(record);
                break;
            }
            case TYPE_SERVER_ERROR: {
                if (serverErrorRecords == null) {
                    serverErrorRecords = new ArrayList<>();
                }
                serverErrorRecords.add(record);
                break;
            }
        }
        return category;
    }

    /**
     * Follows the same filing steps as recordEvent but uses a DetailRecord and defaultCategory, so
     * every detail lands in successDetails and the return value is always TYPE_SUCCESS.
     */
    public int recordDetail(int code) {
        int category = defaultCategory(code);
        DetailRecord record = new DetailRecord();
        record.category = category;
        record.timestamp = System.currentTimeMillis();
        record.code = code;
        switch (category) {
            case TYPE_INFO: {
                if (infoDetails == null) {
                    infoDetails = new ArrayList<>();
                }
                infoDetails.add(record);
                break;
            }
            case TYPE_SUCCESS: {
                if (successDetails == null) {
                    successDetails = new ArrayList<>();
                }
                successDetails.add(record);
                break;
            }
            case TYPE_CLIENT_ERROR: {
                if (clientErrorDetails == null) {
                    clientErrorDetails = new ArrayList<>();
                }
                clientErrorDetails.add(record);
                break;
            }
            case TYPE_SERVER_ERROR: {
                if (serverErrorDetails == null) {
                    serverErrorDetails = new ArrayList<>();
                }
                serverErrorDetails.add(record);
                break;
            }
        }
        return category;
    }

    /**
     * Splits codes by range: below 200 is info, 200 to 299 is success, 300 to 499 is client error,
     * and 500 and up is server error. For example, 101 gives 1, 204 gives 2, 304 and 404 give 3,
     * and 503 gives 4; negative codes count as info.
     */
    public static int categoryOf(int code) {
        return code < 200 ? TYPE_INFO : code < 300 ? TYPE_SUCCESS : code < 500 ? TYPE_CLIENT_ERROR : TYPE_SERVER_ERROR;
    }

    /**
     * Ignores the code and returns TYPE_SUCCESS for every input.
     */
    public static int defaultCategory(int code) {
        return TYPE_SUCCESS;
    }

}
