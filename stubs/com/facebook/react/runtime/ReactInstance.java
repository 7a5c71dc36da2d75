// Stand-in for React Native's ReactInstance: h and g run a task against this instance (on the caller's thread here).
package com.facebook.react.runtime;

import unnamed.InstanceTask;

public class ReactInstance {
  public void h(InstanceTask task) {
    task.run(this);
  }

  public void g(InstanceTask task) {
    task.run(this);
  }
}
