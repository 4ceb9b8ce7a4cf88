package com.zendatec.oleducation.student.business.entity;

import java.io.Serializable;

/**
 * Data returned when receiving a reward
 */
public class ResponseReceive extends BaseResponse implements Serializable
{
    /**
     * Keep this value fixed so that stored serialized forms still load.
     */
    private static final long serialVersionUID = -5464066128851622129L;
    /**
     * Both flags default to false when the response omits them.
     */
    private boolean morereceived; // Whether other rewards was received or not
    private boolean received; // Whether this reward was received or not

    public boolean isMorereceived()
    {
        return morereceived;
    }

    public boolean isReceived()
    {
        return received;
    }

    public void setMorereceived(boolean morereceived)
    {
        this.morereceived = morereceived;
    }

    public void setReceived(boolean received)
    {
        this.received = received;
    }


}
