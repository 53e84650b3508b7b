/*
 * Turns a JSON message describing how recording should run into an object with public fields.
 * parse reads each key with optString or optBoolean defaults, copies the segments array into a
 * list, and turns any failure into a null result.
 */
package car.wuba.saas.media.video.zenvelor.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordRule {

    public static final String NO_SEGMENT = "noSegment";
    public static final String SEGMENT = "segment";

    private static final String KEY_RECORD_TYPE = "recordType";
    private static final String KEY_RULE_ACTION = "ruleAction";
    private static final String KEY_SEGMENT_TIME = "segmentTime";
    private static final String KEY_RECORD_TITLE = "recordTitle";
    private static final String KEY_FULL_PATH = "full_path";
    private static final String KEY_SEGMENTS = "segments";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_HIDE_ROTATE_BUTTON = "hideRotateButton";

    public String recordType;//不分段录制  分段录制
    public String ruleAction;
    public int segmentTime;
    public String recordTitle;
    public String fullPath;
    public String source;
    public List<String> segments;
    public boolean hideRotateButton = false;


    /**
     * Null or malformed input throws inside the try, so the method returns null. Missing string
     * keys become empty strings through optString.
     */
    public static RecordRule parse(String pluginMsg) {
        try{
            RecordRule rule = new RecordRule();
            JSONObject json = new JSONObject(pluginMsg);
            rule.recordType = json.optString(KEY_RECORD_TYPE);
            try {
                // The value is read as text and then parsed, so both "15" and 15 give 15. A
                // missing key gives "", which fails to parse and falls back to 20. A fractional
                // value such as 15.5 also falls back to 20.
                rule.segmentTime = Integer.parseInt(json.optString(KEY_SEGMENT_TIME));
            } catch (Exception e) {
                rule.segmentTime = 20;
            }
            rule.recordTitle = json.optString(KEY_RECORD_TITLE);
            rule.ruleAction = json.optString(KEY_RULE_ACTION);
            rule.fullPath = json.optString(KEY_FULL_PATH);
            rule.source = json.optString(KEY_SOURCE);
            rule.hideRotateButton = json.optBoolean(KEY_HIDE_ROTATE_BUTTON, false);
            JSONArray array = json.optJSONArray(KEY_SEGMENTS);
            // A missing or non-array segments value gives a count of 0. After a successful parse,
            // segments is therefore an empty list, never null.
            int count = array == null ? 0 : array.length();
            List<String> segList = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                segList.add(array.getString(i));
            }
            rule.segments = segList;
            return rule;
        }catch (Exception e){
            return null;
        }
    }

}
