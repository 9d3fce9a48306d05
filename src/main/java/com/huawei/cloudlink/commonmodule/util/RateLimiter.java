package com.huawei.cloudlink.commonmodule.util;

public class RateLimiter {
  private long lastTime;
  private long interval;

  public RateLimiter() {
    this.lastTime = 0L;
    this.interval = 1000L;
  }

  /**
   * Returns true when called again within the interval; otherwise records the time.
   */
  public boolean isThrottled() {
    boolean throttled = false;
    long time = System.currentTimeMillis();
    // Throttled calls leave lastTime alone. With 1000 ms and a call accepted at 5000, a call at
    // 5999 is throttled and one at 6000 passes. A clock moved back also passes.
    if(time > this.lastTime && time - this.lastTime < this.interval) {
      throttled = true;
    } else {
      this.lastTime = time;
    }

    return throttled;
  }

  public void setInterval(long interval) {
    this.interval = interval;
  }
}
