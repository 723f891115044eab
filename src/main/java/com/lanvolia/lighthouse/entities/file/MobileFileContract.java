/*
 * Serializable file metadata; getPhotoUrl builds a download address from the current context's
 * unsecured base URI and the file ID.
 */
package com.lanvolia.lighthouse.entities.file;

import com.lanvolia.lighthouse.entities.base.BaseEntitiy;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;

import java.io.Serializable;

public class MobileFileContract extends BaseEntitiy implements Serializable
{
    public static final int CATEGORY_GENERAL = 7;
    private static final String PHOTO_URL_FORMAT = "%1$s/Misc/ImageFile.ashx?fileID=%2$d";

    public int ID;
    public int DataType;
    public int DataID;
    public int Category;
    public String FileName;
    public String Extension;
    public String Description;

    public int Size;


    /**
     * Needs a current LighthouseContextContainer. %1$s takes the base URI and %2$d takes the ID,
     * so an ID of 42 yields <base>/Misc/ImageFile.ashx?fileID=42.
     */
    public String getPhotoUrl()
    {
        return String.format(PHOTO_URL_FORMAT,
                LighthouseContextContainer.getCurrent().getApplication().getItem().getUnsecuredBaseUri(),
                Integer.valueOf(ID));
    }
}
