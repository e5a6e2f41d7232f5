// Stand-in for the Nanigans SDK's NanigansEventParameter (com.nanigans.android.sdk).
// A plain stand-in.
package com.nanigans.android.sdk;

public class NanigansEventParameter {

  private final String name;
  private final String value;

  public NanigansEventParameter(String name, String value) {
    this.name = name;
    this.value = value;
  }

  @Override
  public String toString() {
    return name + "=" + value;
  }
}
