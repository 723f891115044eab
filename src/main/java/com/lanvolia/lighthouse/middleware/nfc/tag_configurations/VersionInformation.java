/*
 * Holds a major.minor.revision version and its packed 16-bit form, with major in bits 12 and up,
 * minor in bits 7–11 and revision in bits 0–6; toString prints the dotted form.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations;

/**
 * A class to handle all the version information
 */
public class VersionInformation
{
	/**
	 * The major version
	 */
	public int Major;
	/**
	 * The minor version
	 */
	public int Minor;
	/**
	 * The revision
	 */
	public int Revision;

	private int _version = 0;

	public VersionInformation()
	{
		Major = 0;
		Minor = 0;
		Revision = 0;
	}

	public VersionInformation(int major, int minor, int revision)
	{
		Major = major;
		Minor = minor;
		Revision = revision;
		// Example: 1.2.3 packs to 4096 + 256 + 3 = 0x1103. Public fields changed later are not
		// re-packed into this value.
		_version |= (Major << 12);
		_version |= ((Minor << 7) & 0xf80);
		_version |= (Revision & 0x7f);
	}

	public VersionInformation(short versionInformationHolder)
	{
		Major = (versionInformationHolder & 0xFFFF) >> 12;
		Minor = (versionInformationHolder & 0xf80) >> 7;
		Revision = versionInformationHolder & 0x7f;
		_version = versionInformationHolder & 0xFFFF;
	}

	public int GetVersionHolder()
	{
		return _version;
	}

	@Override
	public String toString()
	{
		return Major + "." + Minor + "." + Revision;
	}
}
