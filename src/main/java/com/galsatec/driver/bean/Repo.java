package com.galsatec.driver.bean;

/**
 * Name, description and language of a repository as plain fields.
 */
public class Repo {
	public String description;
	public String name;
	public String language;

	/**
	 * Joins name, description and language with commas; a null field appears as the text null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.name);
		sb.append(",");
		sb.append(this.description);
		sb.append(",");
		sb.append(this.language);
		return sb.toString();
	}
}
