/*
 * Serializable pairing of file metadata with the file's contents held in the Data string.
 */
package com.lanvolia.lighthouse.entities.file;

import com.lanvolia.lighthouse.entities.base.BaseEntitiy;

import java.io.Serializable;

public class MobileDataFileContract extends BaseEntitiy implements Serializable
{
    public MobileFileContract FileContract;
    public String Data;
}
