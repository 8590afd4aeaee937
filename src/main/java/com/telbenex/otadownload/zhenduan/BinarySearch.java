package com.telbenex.otadownload.zhenduan;

import java.util.List;

/**
 * Binary search over the decrypted table rows "key,\ttext", which are sorted by key. Only the key
 * before the first ",\t" is compared. Returns the row index, or -1 when no row has the key.
 */
public class BinarySearch {

    public static int binarySearch(List<String> datas, String key) {
        int low = 0;
        int high = datas.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            String row = datas.get(mid);
            int end = row.indexOf(",\t");
            int cmp = (end < 0 ? row : row.substring(0, end)).compareTo(key);
            if (cmp < 0) {
                low = mid + 1;
            } else if (cmp > 0) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return -1;
    }
}
