/*
 * Checks label lookup in the checkers Game bundle, and how the default locale is parsed and
 * applied.
 */
package com.garnera.j2me.midlets.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ResourceBundleTest
{
	private static final String GAME = "com.garnera.j2me.midlets.checkers.languages.Game";

	@Test
	public void labelsComeFromTheDefaultLocalesBundle()
	{
		assertEquals("Checkers", ResourceBundle.getString(GAME, "009"));
		assertEquals("Must capture!", ResourceBundle.getString(GAME, "017"));
	}

	@Test
	public void localeParsesLanguageAndCountry()
	{
		// The first two parts of the tag give the language and the country.
		ResourceBundle.Locale locale = new ResourceBundle.Locale("fr-CA-x");
		assertEquals("fr", locale.getLanguage());
		assertEquals("CA", locale.getCountry());
	}

	@Test
	public void defaultLocaleCountsForBundlesLoadedAfterwards()
	{
		ResourceBundle.getString(GAME, "009");
		ResourceBundle.Locale.setDefaultLocale(new ResourceBundle.Locale("fr-FR"));
		try
		{
			// No bundle is found for fr-FR, yet the label read before the switch is still
			// returned.
			assertNull(ResourceBundle.loadBundle(GAME));
			assertEquals("Checkers", ResourceBundle.getString(GAME, "009"));
		}
		finally
		{
			// The default locale is shared state, so it is restored even when an assertion fails.
			ResourceBundle.Locale.setDefaultLocale(new ResourceBundle.Locale("en-US"));
		}
		assertNotNull(ResourceBundle.loadBundle(GAME));
	}
}
