// Stand-in for React Native's ReactHostImpl: the state log n that records (tag, state) lines.
package com.facebook.react.runtime;

import java.util.ArrayList;
import java.util.List;

public class ReactHostImpl {
  public final StateLog n = new StateLog();

  public static class StateLog {
    public final List<String> entries = new ArrayList<>();

    public void j(String tag, String state) {
      entries.add(tag + ": " + state);
    }
  }
}
