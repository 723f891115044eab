/*
 * Describes a stored file and is filled either by JSON or by copying a mobile file contract. It
 * also builds a URL for fetching the file as an image from the current server.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.lanvolia.lighthouse.entities.file.MobileFileContract;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.google.gson.annotations.SerializedName;

public class FileContract extends ContractBase {
  /**
   * Values for comparison with category.
   */
  public static final int CATEGORY_PHOTO = 1;
  public static final int CATEGORY_WORK_ORDER_STATUS_APPROVAL_FILE = 8;
  private static final String PHOTO_URL_FORMAT = "%1$s/Misc/ImageFile.ashx?fileID=%2$d";
  @SerializedName("DataID")
  public int dataId;

  @SerializedName("FileName")
  public String fileName;

  @SerializedName("Description")
  public String description;

  @SerializedName("Extension")
  public String extension;

  @SerializedName("Size")
  public int size;

  @SerializedName("DataType")
  public int dataType;

  @SerializedName("Category")
  public int category;

  public FileContract() {
  }

  /**
   * Copies each field one-to-one, including the inherited id. The argument must not be null.
   */
  public FileContract(MobileFileContract mobileFileContract) {
    dataType = mobileFileContract.DataType;
    dataId = mobileFileContract.DataID;
    id = mobileFileContract.ID;
    fileName = mobileFileContract.FileName;
    description = mobileFileContract.Description;
    extension = mobileFileContract.Extension;
    size = mobileFileContract.Size;
    category = mobileFileContract.Category;
  }

  public String getPhotoUrl() {
    return String.format(
        PHOTO_URL_FORMAT,
        LighthouseContextContainer.getCurrent().getApplication().getItem().endpoint,
        id);
  }
}
