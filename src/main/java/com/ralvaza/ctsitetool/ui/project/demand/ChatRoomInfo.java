package com.ralvaza.ctsitetool.ui.project.demand;

import java.io.Serializable;

/**
 * What the chat fragment is opened with: which group (and demand, project, record) and what the
 * user may do there.
 */
public class ChatRoomInfo implements Serializable {
    public boolean isPearsonalChat;
    public boolean isFromRecord;
    public boolean isUserAuth;
    public boolean isCanApproval;
    public int mDemandId;
    public int mGroupId;
    public int mRecordId;
    public int mProjectId;
    public String mProjectName;
}
