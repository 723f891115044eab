/*
 * Callbacks that ActiveTagFlowManager uses to report service results: the assignable tag type
 * list, the existence reply (an empty contract when none came back), and user-facing error
 * messages.
 */
package com.lanvolia.lighthouse.engine;

import com.lanvolia.lighthouse.entities.dataIdentity.MobileActiveTagExistResponseContract;
import com.lanvolia.lighthouse.entities.dataIdentity.MobileDataTypeTagTypeContract;

import java.util.List;

public interface IActiveTagFlowManager
{
    void AssignableTagTypeListReceived(List<MobileDataTypeTagTypeContract> dataList);

    void TagExistsReceived(MobileActiveTagExistResponseContract tagExistResponseContract);

    void ErrorRaised(String userMessage);
}
