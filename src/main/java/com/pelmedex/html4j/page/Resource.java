package com.pelmedex.html4j.page;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;

/**
 * Something a server sends under a name, with its content type.
 */
public abstract class Resource {

	private final String name;
	private final String content_type;

	public Resource(String name, String content_type) {
		this.name = name;
		this.content_type = content_type;
	}

	public String getName() {
		return name;
	}

	public String getContentType() {
		return content_type;
	}

	/**
	 * @return true when the resource was written
	 */
	public abstract boolean writeResource(Request base_request, HttpServletRequest request, HttpServletResponse response) throws IOException;
}
