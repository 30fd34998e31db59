package tai.mengzhu.circle.entity;

import java.util.List;

/**
 * The reply of Baidu's general image recognition.
 */
public class RecognitionResult {
    /**
     * Gson leaves this null when the reply carries no result list.
     */
    private List<RecognitionResultItem> result;

    public List<RecognitionResultItem> getResult() {
        return result;
    }
}
