/*
 * Serializable two-dimensional point with X and Y doubles, used in location outlines.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Point implements Serializable {
  @SerializedName("X")
  public double x;

  @SerializedName("Y")
  public double y;
}
