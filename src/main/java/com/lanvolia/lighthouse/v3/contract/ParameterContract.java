/*
 * Describes a configurable parameter such as a status or type, with English and Turkish labels, a
 * colour, visibility and requirement flags, a group and roles. In spinners it shows the label that
 * matches the device locale. It also builds a thumbnail URL from the shared application endpoint
 * and turns its colour text into background and text colours for Android views.
 */
package com.lanvolia.lighthouse.v3.contract;

import android.content.Context;
import android.graphics.Color;

import com.lanvolia.core.ui.BordaSpinnerItem;
import com.lanvolia.core.util.DateUtil;
import com.lanvolia.core.util.LocaleUtil;
import com.lanvolia.core.util.StringUtil;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParameterContract extends ContractBaseExtended implements BordaSpinnerItem {
  /**
   * System IDs of specific porter and work order statuses, for matching against systemId.
   */
  public static final int SYSTEM_ID_PORTER_ASSIGNED = 3502;
  public static final int SYSTEM_ID_PORTER_REQUEST_EXTRA_TIME = 3508;
  public static final int SYSTEM_ID_PORTER_REQUEST_SUSPENSION = 3509;
  public static final int SYSTEM_ID_WORK_ORDER_ASSIGNED = 3602;
  public static final int SYSTEM_ID_WORK_ORDER_REQUEST_EXTRA_TIME = 3608;
  public static final int SYSTEM_ID_WORK_ORDER_REQUEST_SUSPENSION = 3609;
  /**
   * Placeholders in order: endpoint, data type, data ID and the formatted last update time.
   */
  private static final String THUMBNAIL_PHOTO_URL_FORMAT = "%1$s/Misc/Thumbnail.ashx?dataType=%2$d&dataID=%3$d&ts=%4$s";
  private static final String DATE_FORMAT_FOR_URL = "yyyyMMddHHmmss";
  @SerializedName("ParameterEN")
  public String parameterEn;

  @SerializedName("ParameterTR")
  public String parameterTr;

  @SerializedName("ParentParameterContract")
  public ParameterContract parentParameter;

  @SerializedName("SystemID")
  public int systemId;

  @SerializedName("CodeAbbreviation")
  public String codeAbbreviation;

  @SerializedName("IsLocationRequired")
  public boolean isLocationRequired;

  @SerializedName("IsLocationVisible")
  public boolean isLocationVisible;

  @SerializedName("IsNoteRequired")
  public boolean isNoteRequired;

  @SerializedName("IsNoteVisible")
  public boolean isNoteVisible;

  @SerializedName("Colour")
  public String colour;

  @SerializedName("IsComboDefault")
  public boolean isComboDefault;

  @SerializedName("IsSystemParameter")
  public boolean isSystemParameter;

  @SerializedName("IconName")
  public String iconName;

  @SerializedName("ParameterGroupContract")
  public ParameterGroupContract parameterGroup;

  @SerializedName("AssignedRoles")
  public List<RoleGroupContract> assignedRoles;

  @SerializedName("SpecialValue")
  public int specialValue;

  @SerializedName("Notes")
  public String Notes;

  /**
   * Picks the Turkish label when the locale is Turkish and the English one otherwise. The chosen
   * label may still be null.
   */
  public String getParameter() {
    String parameter = parameterEn;
    if (LocaleUtil.isTurkish()) {
      parameter = parameterTr;
    }

    return parameter;
  }

  @Override
  public String getSpinnerValue() {
    return getParameter();
  }

  public String getThumbnailPhotoUrl() {
    return String.format(
        THUMBNAIL_PHOTO_URL_FORMAT,
        LighthouseContextContainer.getCurrent().getApplication().getItem().endpoint,
        1,
        id,
        DateUtil.toString(lastUpdatedDate, DATE_FORMAT_FOR_URL)
    );
  }

  /**
   * Returns white when colour is null or empty. Otherwise it adds a missing leading #, so FF0000
   * parses like #FF0000. Color.parseColor throws IllegalArgumentException for text it cannot read.
   */
  public int getBackgroundColor() {
    int colorInt = Color.WHITE;
    String color = colour;
    if (!StringUtil.isNullOrEmpty(color)) {
      if (!color.startsWith("#")) {
        color = "#" + color;
      }
      colorInt = Color.parseColor(color);
    }

    return colorInt;
  }

  /**
   * Uses white text on any non-white background. When the background is white, whether from the
   * empty-colour default or an explicit white, it uses the app's primary text colour so the text
   * stays visible.
   */
  public int getTextColor(Context context) {
    int textColor = Color.WHITE;
    if (getBackgroundColor() == Color.WHITE) {
      textColor = context.getResources().getColor(R.color.colorTextColorPrimary);
    }

    return textColor;
  }
}
