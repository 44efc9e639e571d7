package com.jalmevan.ram.vanvaaslwp;

import java.util.ArrayList;

/**
 * Only a holder for the nested AdData type.
 */
public class TapToStartActivity {
	/**
	 * The Class AdData.
	 */
	public static class AdData {

		/** The arr ad data. */
		public static ArrayList<AdData> arrAdData = new ArrayList<AdData>();

		/** The arr ad data exit. */
		public static ArrayList<AdData> arrAdDataExit = new ArrayList<AdData>();

		/**
		 * Gets the arr ad data.
		 * 
		 * @return the arr ad data
		 */
		public static ArrayList<AdData> getArrAdData() {
			// Returns the live static list. Changes through it are seen by every caller.
			return arrAdData;
		}

		/**
		 * Gets the arr ad data exit.
		 * 
		 * @return the arr ad data exit
		 */
		public static ArrayList<AdData> getArrAdDataExit() {
			return arrAdDataExit;
		}

		/**
		 * Sets the arr ad data.
		 * 
		 * @param arrAdData
		 *            the arr ad data to set
		 */
		public static void setArrAdData(ArrayList<AdData> arrAdData) {
			// Replaces the shared reference. Lists obtained earlier from the getter keep pointing
			// at the old list.
			AdData.arrAdData = arrAdData;
		}

		/**
		 * Sets the arr ad data exit.
		 * 
		 * @param arrAdDataExit
		 *            the arr ad data exit to set
		 */
		public static void setArrAdDataExit(ArrayList<AdData> arrAdDataExit) {
			AdData.arrAdDataExit = arrAdDataExit;
		}

		/** The app_desc. */
		String app_desc = "";

		/** The app_icon. */
		String app_icon = "";

		/** The app_name. */
		String app_name = "";

		/** The package_name. */
		String package_name = "";

		/**
		 * Gets the app_desc.
		 * 
		 * @return the app_desc
		 */
		public String getApp_desc() {
			// The fields start as empty strings, so the getters return null only if a setter
			// stored null.
			return app_desc;
		}

		/**
		 * Gets the app_icon.
		 * 
		 * @return the app_icon
		 */
		public String getApp_icon() {
			return app_icon;
		}

		/**
		 * Gets the app_name.
		 * 
		 * @return the app_name
		 */
		public String getApp_name() {
			return app_name;
		}

		/**
		 * Gets the package_name.
		 * 
		 * @return the package_name
		 */
		public String getPackage_name() {
			return package_name;
		}

		/**
		 * Sets the app_desc.
		 * 
		 * @param app_desc
		 *            the new app_desc
		 */
		public void setApp_desc(String app_desc) {
			this.app_desc = app_desc;
		}

		/**
		 * Sets the app_icon.
		 * 
		 * @param app_icon
		 *            the new app_icon
		 */
		public void setApp_icon(String app_icon) {
			this.app_icon = app_icon;
		}

		/**
		 * Sets the app_name.
		 * 
		 * @param app_name
		 *            the new app_name
		 */
		public void setApp_name(String app_name) {
			this.app_name = app_name;
		}

		/**
		 * Sets the package_name.
		 * 
		 * @param package_name
		 *            the new package_name
		 */
		public void setPackage_name(String package_name) {
			this.package_name = package_name;
		}

	}
	
}
