package com.selrivia.practiceapp.beans;

/**
 * Time of the last tracking sync; TrackSyncTime holds only the writeTime column.
 */
public class TrackSyncTimeBean extends BaseBean {
}
