/*
 * Serializable social link with a name, a link and a sequence number.
 */
package com.prinevel.beans;

import java.io.Serializable;

public class ObjectBeansForSocialLink implements Serializable{

    public String SocialName;
    public String SocialLink;
    public int SequenceNo;
}
