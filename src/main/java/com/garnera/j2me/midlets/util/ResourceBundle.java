/*
 * Keeps string tables keyed by group name and loads them by reflection for the default locale. The
 * tables are cached per group. getString and getObject look a group up in the shared cache and
 * call loadBundle on a miss. loadBundle chains the base, language and country classes, and lookups
 * walk from child to parent.
 */
package com.garnera.j2me.midlets.util;

import java.util.Hashtable;

public class ResourceBundle
{
	/**
	 * Maps a group key to the most specific bundle loaded for it, and is shared by every caller.
	 */
	private static Hashtable groups = new Hashtable();

	protected Hashtable resources = new Hashtable();
	private ResourceBundle parent;

	protected ResourceBundle() {}

	public static Object getObject(String groupkey, String key) 
	{
		ResourceBundle rb;
		// The check and the load run under one lock, so that a cache miss loads the group once.
		synchronized (ResourceBundle.groups)
		{
			rb = (ResourceBundle)ResourceBundle.groups.get(groupkey);
			if (rb == null)
			{
				rb = loadBundle(groupkey);
			}
		}
		// If loadBundle found no class, rb is null here and this call throws NullPointerException.
		return rb.getResource(key);
	}

	// For lookups of a given object.
	// key - key of the object to be retrieved from the ResourceBundle
	public Object getResource(String key)
	{
		Object result = null;
		if(this.resources != null)
			result = this.resources.get(key);
		// A missing key is searched in the parent recursively, for example Game_en_US, then
		// Game_en, then Game.
		if (result == null && this.parent != null)
			result = this.parent.getResource(key);
		return result;
	}

	public String getResourceAsString(String key)
	{
		Object result = null;
		if(this.resources != null)
			result = this.resources.get(key);
		if (result == null && this.parent != null)
			result = this.parent.getResource(key);
		return (String)result;
	}

	public static String getString(String bundleName,String key)
	{
		return (String)ResourceBundle.getObject(bundleName,key);
	}

	// Loads groupkey, groupkey_language and groupkey_language_country, each chained to the previous one
	public static ResourceBundle loadBundle(String groupkey)
	{
		ResourceBundle rb = null;
		// With the default en-US locale and group key X, this tries X, then X_en, then X_en_US.
		Locale loc = Locale.getDefaultLocale();
		String lang = loc.getLanguage();
		String country = loc.getCountry();
		// A class that is missing or fails to instantiate is skipped, so the chain links only the
		// levels that exist.
		try { rb = (ResourceBundle)Class.forName(groupkey).newInstance(); }
 		catch (Exception x) {/* ignore */}

		if (lang != null)
		{
			try
			{
				ResourceBundle rb0 = (ResourceBundle)Class.forName(groupkey + '_' + lang).newInstance();
				rb0.setParent(rb);
				rb = rb0;
			}
	 		catch (Exception x) {/* ignore */}

			if (country != null)
			{
				try
				{
					ResourceBundle rb1 = (ResourceBundle)Class.forName(groupkey + '_' + lang 
						+ '_' + country).newInstance();
					rb1.setParent(rb);
					rb = rb1;
				}
		 		catch (Exception x) {/* ignore */}
			 }

		}

		// Only a found bundle is cached, so a group with no classes is retried on every call.
		if (rb != null)
			ResourceBundle.groups.put(groupkey, rb);

		return(rb);
	}

	protected void setParent(ResourceBundle parent)
	{
		this.parent = parent;
	}

	public static class Locale
	{
		private String language = "en";
		private String country = "US";
		private static Locale _default = new Locale("en-US");
		
		/**
		 * For example, "pt-BR-x" gives "pt" and "BR". A tag without '-' keeps "en" and "US".
		 */
		public Locale(String tag)
		{
			if (tag != null)
			{
				int index = tag.indexOf('-');
				if (index != -1)
				{
					language=tag.substring(0,index);
					String subArg = tag.substring(index+1);
					index=subArg.indexOf('-');
					if(index == -1)
						country = subArg;
					else
						country = subArg.substring(0,index);
				}
				System.out.println("language = "+language);
				System.out.println("country = "+country);
			}	
		}
		
		public Locale(String language,String country)
		{
			this.language = language;
			this.country = country;
		}
		
		public String getLanguage()
		{
			return language;
		}
		
		public String getCountry()
		{
			return country;
		}
		
		public static Locale getDefaultLocale()
		{
			return _default;
		}
		
		/**
		 * Groups that are already cached keep their bundles, because loadBundle runs only on a
		 * cache miss.
		 */
		public static void setDefaultLocale(Locale l)
		{
			_default = l; 
		}
	}
}
