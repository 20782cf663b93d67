package com.pelmedex.html4j.jetty;

import com.pelmedex.html4j.page.Resource;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;

/**
 * A handler where resources can be dynamically added/removed. Based on a given
 * parameter value, available resources are returned.
 * 
 */
public class DynamicResourceHandler extends Resource {
	
	private final ArrayList<Resource> resources = new ArrayList<Resource>();
	private final String parameter_name;
	private String home_page = "index.html";
	
	/**
	 * The base content type is the placeholder "unknown"; writeResource replaces it with the
	 * matched resource's content type.
	 */
	public DynamicResourceHandler(String name, String parameter_name) {
		super(name, "unknown");
		this.parameter_name = parameter_name;
	}
	
	@Override
	public boolean writeResource(Request base_request,
			HttpServletRequest request, HttpServletResponse response) throws IOException {
		// A request without the parameter is served the home page, "index.html" unless setHomePage
		// changed it.
		String parameter = base_request.getParameter(parameter_name);
		if (parameter == null) {
			parameter = home_page;
		}
		Resource resource = getResource(parameter);
		// A value that matches no registered resource gets a 404 and nothing is written.
		if (resource == null) {
			response.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return false;
		}
		response.setContentType(resource.getContentType());
		return resource.writeResource(base_request, request, response);
	}
	
	public void setHomePage(String home_page) {
		this.home_page = home_page;
	}
	
	public Resource getResource(String parameter_value) {
		if (parameter_value == null) {
			return null;
		}
		
		// Remove leading and trailing slashes
		int begin = parameter_value.startsWith("/") ? 1 : 0;
		int end = parameter_value.endsWith("/") ? parameter_value.length() - 1 : parameter_value.length();
		// Strips at most one slash from each end, so "/a/" becomes "a" but "//a" becomes "/a".
		// Math.max covers "/", where begin 1 and end 0 would make substring throw; it gives "".
		parameter_value = parameter_value.substring(begin, Math.max(begin, end));
		
		// Locks on this, as add and remove do, so a lookup never walks the list while it is being
		// changed.
		synchronized (this) {
			for (Resource resource : resources) {
				if (resource.getName().equals(parameter_value)) {
					return resource;
				}
			}
		}
		return null;
	}
	
	/**
	 * Adds a new resource to the list. If an existing resource with the same
	 * name exists, it is replaced.
	 * 
	 * @param resource
	 *            New resource to add.
	 * @return The resource that was replaced
	 */
	public Resource addResource(Resource resource) {
		synchronized (this) {
			// Removing first keeps at most one resource per name. The nested locks on this are
			// re-entrant.
			Resource old = removeResource(resource.getName());
			resources.add(resource);
			return old;
		}
	}
	
	public Resource removeResource(String name) {
		synchronized (this) {
			// Returns null when no resource has this name.
			Resource resource = getResource(name);
			removeResource(resource);
			return resource;
		}
	}
	
	public boolean removeResource(Resource resource) {
		synchronized (this) {
			return resources.remove(resource);
		}
	}
	
}
