// Stand-in for React Native's InspectorNetworkReporter: keeps each report (its name, then its
// arguments) for the inspector to read.
package com.facebook.react.modules.network;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each call is only appended to reports here, whereas React Native's reporter passes these network
 * events on to its native inspector.
 */
public class InspectorNetworkReporter {
    public static final List<List<Object>> reports = new CopyOnWriteArrayList<>();

    private static void report(Object... entry) {
        reports.add(Arrays.asList(entry));
    }

    public static void maybeStoreResponseBody(String url, String body, boolean base64Encoded) {
        report("responseBody", url, body, base64Encoded);
    }

    public static void reportRequestFailed(String url, boolean cancelled) {
        report("requestFailed", url, cancelled);
    }

    public static void reportResponseEnd(String url, long encodedDataLength) {
        report("responseEnd", url, encodedDataLength);
    }

    public static void reportResponseStart(String url, String body, int statusCode, Map<String, String> headers, long expectedDataLength) {
        report("responseStart", url, body, statusCode, headers, expectedDataLength);
    }
}
