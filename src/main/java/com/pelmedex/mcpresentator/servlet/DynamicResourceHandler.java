package com.pelmedex.mcpresentator.servlet;

import com.pelmedex.html4j.page.Resource;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;

/**
 * A resource handler that directs to a resource response based
 * on a request parameter whose name is given at creation. This
 * class houses a list of {@link Resource}s that can be added after
 * creation.
 * 
 * This resource handler will block the thread when modifying
 * the resources.
 * 
 */
public class DynamicResourceHandler extends Resource {

	private final ArrayList<Resource> resources = new ArrayList<Resource>();
	private final String parameter_name;
	private String home_page = "index.html";

	/**
	 * Creates an dynamic resource handler with the
	 * specifed {@link Resource} name and the parameter
	 * name that determines which resource it will redirect to.
	 * 
	 * @param resource_name the resource name
	 * @param parameter_name the parameter name
	 */
	public DynamicResourceHandler(String resource_name, String parameter_name) {
		// The content type is set from the chosen resource on each request.
		super(resource_name, "unknown");
		this.parameter_name = parameter_name;
	}

	@Override
	public boolean writeResource(Request base_request, HttpServletRequest http_request, HttpServletResponse http_response) throws IOException {
		String page_name = base_request.getParameter(parameter_name);
		// Only a missing parameter falls back to the home page. An empty value is looked up as "".
		if (page_name == null) {
			page_name = home_page;
		}

		Resource resource = getResource(page_name);
		if (resource == null) {
			// Responds 404 and reports that nothing was written.
			http_response.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return false;
		}

		http_response.setContentType(resource.getContentType());
		return resource.writeResource(base_request, http_request, http_response);
	}

	/**
	 * Sets the default page that will be sent when the request
	 * does not contain the parameter.
	 * 
	 * @param home_page the name of the home page
	 */
	public void setHomePage(String home_page) {
		this.home_page = home_page;
	}

	/**
	 * Finds a resource with the specifed name.
	 * 
	 * @param name the name of the resource
	 * @return the resource or null if not found
	 */
	public Resource getResource(String name) {
		if (name == null) {
			return null;
		}
		int begin = name.startsWith("/") ? 1 : 0;
		// Strips one leading and one trailing slash, so "/about/" becomes "about". For "/", begin
		// is 1 and the end would be 0, so Math.max keeps the end at 1 and the name becomes "".
		name = name.substring(begin, Math.max(begin, name.endsWith("/") ? name.length() - 1 : name.length()));

		synchronized (this) {
			for (Resource resource : resources) {
				if (resource.getName().equals(name)) {
					return resource;
				}
			}
		}

		return null;

	}

	/**
	 * Adds a resource with the specifed name to the
	 * resource handler. If a resource with the same name
	 * is already present, it will be removed and returned.
	 * 
	 * @param resource the resource to add
	 * @return the resource with the same name that is already present
	 */
	public Resource addResource(Resource resource) {
		Resource old_resource = null;
		// The lock is reentrant, so the nested calls into removeResource and getResource do not
		// deadlock. Removing before adding keeps one entry per name, all under one lock.
		synchronized (this) {
			old_resource = removeResource(resource.getName());
			resources.add(resource);
		}
		return old_resource;
	}

	/**
	 * Removes a resource with the specifed name from the
	 * resource handler.
	 * 
	 * @param name the name of the resource to remove
	 * @return the resource that was removed or null if not found
	 */
	public Resource removeResource(String name) {
		Resource old_resource = null;
		synchronized (this) {
			old_resource = getResource(name);
			// When nothing matches, this passes null, and the remove then just returns false.
			removeResource(old_resource);
		}
		return old_resource;
	}

	/**
	 * Removes the resource specifed from the resource handler.
	 * 
	 * @param resource the resource to remove
	 * @return true if the resource was removed
	 */
	public boolean removeResource(Resource resource) {
		boolean found = false;
		synchronized (this) {
			found = resources.remove(resource);
		}
		return found;
	}

}
