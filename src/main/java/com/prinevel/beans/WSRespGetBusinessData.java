/*
 * Business data response envelope: a success flag, record count and error message, plus three
 * single objects, three lists and a string payload.
 */
package com.prinevel.beans;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({"serial", "unused"})
public class WSRespGetBusinessData implements Serializable {
	public boolean success;
	public int totalRecords;
	public String errorMessage;
	// The three single objects use the nested beans below, while the lists use
	// ObjectBeansForSocialLink, multilocation and ObjectList2Bean.
	public ClassObjectBean classObject;
	public ClassObject2Bean classObject2;
	public ClassObject3Bean classObject3;
	public List<ObjectBeansForSocialLink> objectList3;
	public List<multilocation> objectList;
	public List<ObjectList2Bean> objectList2;
	public String strObject;

	// Same fields as ClassObject3Bean, declared separately, so a change to one does not reach the
	// other.
	public static class ObjectList3Bean {
		public String SocialName;
		public String SocialLink;
		public int SequenceNo;
	}

	// Field-for-field copy of ClassObject2Bean, with businessID as a long.
	public static class ObjectList2Bean {
		public String businessName;
		public String businessThemeColor;
		public String logoImage;
		public String tabletBackgroundImage;
		/**
		 * The resize widths and placements are plain ints whose allowed values are not set here.
		 */
		public int tabletLogoResizeWidth;
		public int tabletLogoPlacement;
		public String phoneBackgroundImage;
		public String appIcon;
		public int phoneLogoResizeWidth;
		public int phoneLogoPlacement;
		public boolean isBrandedAppEnabled;
		public long businessID;
	}

	// Mirrors ClassObjectBean field for field.
	public static class ObjectListBean {
		public String businessGroup;
		public String businessURL;
		public long businessID;
		public boolean isActive;
	}

	public static class ClassObject3Bean {
		public String SocialName;
		
		public String SocialLink;
		public int SequenceNo;		
	}

	public static class ClassObject2Bean {
		public String businessName;
		public String businessThemeColor;
		public String logoImage;
		public String tabletBackgroundImage;
		public int tabletLogoResizeWidth;
		public int tabletLogoPlacement;
		public String phoneBackgroundImage;
		public String appIcon;
		public int phoneLogoResizeWidth;
		public int phoneLogoPlacement;
		public boolean isBrandedAppEnabled;
		public long businessID;
	}

	public static class ClassObjectBean {		
		public String businessGroup;
		public String businessURL;
		public long businessID;
		public boolean isActive;		
	}
}
