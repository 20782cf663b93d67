/*
 * Runs a Jetty server whose handler passes each request to the current set of resources.
 * updateFiles rebuilds that set from the numbered PNG files in the image directory: one resource
 * per picture, plus an index.html listing them in id order. The new set is swapped in with a
 * single write. The constructor builds the set before the server starts, so the handler never
 * finds the field null.
 */
package com.pelmedex.mcpresentator.servlet;

import com.pelmedex.html4j.HtmlAttribute;
import com.pelmedex.html4j.HtmlString;
import com.pelmedex.html4j.HtmlWrapper;
import com.pelmedex.html4j.Html_body;
import com.pelmedex.html4j.Html_figcaption;
import com.pelmedex.html4j.Html_figure;
import com.pelmedex.html4j.Html_html;
import com.pelmedex.html4j.Html_img;
import com.pelmedex.html4j.page.Resource;
import com.pelmedex.mcpresentator.MCPresentator;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.AbstractHandler;

/**
 * The web interface: a Jetty server on the "web_port" of the config. Its home page, index.html,
 * shows every picture with its id, and ?page=id.png gives a picture's PNG file.
 */
public class ServerMain {
	
	/**
	 * Replaced whole and never changed in place; volatile so that request threads see the newest
	 * set.
	 */
	private volatile DynamicResourceHandler resources;
	private final Server server;
	
	public ServerMain() {
		updateFiles();
		server = new Server(MCPresentator.getInstance().getJsonConfig().getNode("web_port", int.class, 8080));
		server.setHandler(new AbstractHandler() {
			
			@Override
			public void handle(String target, Request base_request, HttpServletRequest request, HttpServletResponse response) throws IOException {
				// The field is read once per request. The result is ignored, and the request is
				// marked handled either way.
				resources.writeResource(base_request, request, response);
				base_request.setHandled(true);
			}
		});
		try {
			// A failed start is only printed, so the constructor still returns.
			server.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts the server again after {@link #stop()}.
	 */
	public void restart() {
		// Only a stopped server is started; on a running one this does nothing.
		if (server.isStopped()) {
			try {
				server.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Stops the server and frees its port.
	 */
	public void stop() {
		try {
			server.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the pages again from the pictures on disk, off the caller's thread.
	 */
	public void updateFilesAsync() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				updateFiles();
			}
		}).start();
	}
	
	/**
	 * Synchronized so that rebuilds run one at a time; the last to finish is the set that stays.
	 */
	private synchronized void updateFiles() {
		List<Long> image_ids = new ArrayList<Long>();
		File[] files = MCPresentator.getInstance().getImageFetcher().getImageDir().listFiles();
		// listFiles gives null when the directory is missing or can't be read, which yields a page
		// with no pictures.
		for (File file : files == null ? new File[0] : files) {
			// Only names made of digits then .png count, so 42.png gives id 42 while a.png is
			// skipped.
			if (file.getName().matches("\\d+\\.png")) {
				image_ids.add(Long.parseLong(file.getName().replace(".png", "")));
			}
		}
		// Sorted as numbers, so 9 comes before 10.
		Collections.sort(image_ids);
		
		DynamicResourceHandler new_resources = new DynamicResourceHandler("", "page");
		Html_html<HtmlWrapper> html = new Html_html<HtmlWrapper>();
		Html_body<HtmlWrapper> body = new Html_body<HtmlWrapper>();
		html.add(body);
		for (long id : image_ids) {
			Html_figure<HtmlWrapper> figure = new Html_figure<HtmlWrapper>();
			Html_img<HtmlWrapper> img = new Html_img<HtmlWrapper>();
			img.setAttribute(new HtmlAttribute("src", "?page=" + id + ".png"));
			figure.add(img);
			Html_figcaption<HtmlString> caption = new Html_figcaption<HtmlString>();
			HtmlString text = new HtmlString();
			text.add("Image " + id);
			caption.add(text);
			figure.add(caption);
			body.add(figure);
			// Named to match the img src above, so each figure's link finds its file.
			new_resources.addResource(new FileResource(id + ".png", "image/png", new File(MCPresentator.getInstance().getImageFetcher().getImageDir(), id + ".png")));
		}
		// Encoded once per rebuild as UTF-8 to match the declared charset, and shared by every
		// request.
		final byte[] page = ("<!DOCTYPE html>" + html.toHtmlString()).getBytes(StandardCharsets.UTF_8);
		new_resources.addResource(new Resource("index.html", "text/html; charset=utf-8") {
			
			@Override
			public boolean writeResource(Request base_request, HttpServletRequest request, HttpServletResponse response) throws IOException {
				response.getOutputStream().write(page);
				return true;
			}
		});
		// Published only when complete, so no request sees a half-built set.
		resources = new_resources;
	}
	
	private static class FileResource extends Resource {
		
		private final File file;
		
		private FileResource(String name, String content_type, File file) {
			super(name, content_type);
			this.file = file;
		}
		
		@Override
		public boolean writeResource(Request base_request, HttpServletRequest request, HttpServletResponse response) throws IOException {
			// Reads the file at request time, so a picture deleted since the rebuild makes the
			// copy throw.
			Files.copy(file.toPath(), response.getOutputStream());
			return true;
		}
	}
}
