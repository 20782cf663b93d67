/*
 * Drives the plug-in's web interface over HTTP on a port picked for each test, checking that the
 * home page lists fetched pictures, follows deletes, serves the picture files and stops with the
 * plug-in. It also checks rules of the HTML and resource libraries and of the chat colour to HTML
 * conversion. get fetches a path and turns any answer other than 200 into text, and page gives the
 * home page as a string.
 */
package com.pelmedex.mcpresentator;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelmedex.html4j.HtmlAttribute;
import com.pelmedex.html4j.HtmlComment;
import com.pelmedex.html4j.HtmlString;
import com.pelmedex.html4j.HtmlWrapper;
import com.pelmedex.html4j.Html_div;
import com.pelmedex.html4j.Html_p;
import com.pelmedex.html4j.Html_table;
import com.pelmedex.html4j.jetty.DynamicResourceHandler;
import com.pelmedex.html4j.page.Resource;
import com.pelmedex.utils.bukkit.ChatUtils;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.junit.jupiter.api.Test;

public class WebTest {

    /**
     * Binding port 0 lets the system pick a free port; the socket closes on return so the
     * plug-in's web server can bind that port.
     */
    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static byte[] get(int port, String query) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + "/" + query).openConnection();
        // getResponseCode throws an IOException when nothing listens on the port, which the checks
        // after disabling rely on; any other code becomes text such as HTTP 404 for string
        // comparison.
        if (connection.getResponseCode() != 200) {
            return ("HTTP " + connection.getResponseCode()).getBytes(StandardCharsets.UTF_8);
        }
        // Spaces are removed so that text/html; charset=utf-8 matches however the header is
        // spaced; a .png query must come back as image/png.
        assertEquals(query.endsWith(".png") ? "image/png" : "text/html;charset=utf-8", connection.getContentType().replace(" ", ""));
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[1 << 20];
            int length = 0;
            // read returns -1 at the end of the stream and 0 once the 1 MiB buffer is full, and
            // either ends the loop; length counts the bytes kept.
            for (int read; (read = in.read(buffer, length, buffer.length - length)) > 0;) {
                length += read;
            }
            return java.util.Arrays.copyOf(buffer, length);
        }
    }

    private static String page(int port) throws IOException {
        return new String(get(port, ""), StandardCharsets.UTF_8);
    }

    @Test
    public void homePageListsThePicturesAndGivesTheirFiles() throws Exception {
        int port = freePort();
        try (TestServer server = new TestServer("{\"web_port\": " + port + "}")) {
            server.fetch(Color.RED);
            // The page may lag behind the download, so this polls for up to 50 x 100 ms = 5
            // seconds.
            for (int i = 0; i < 50 && !page(port).contains("Image 0"); i++) {
                Thread.sleep(100);
            }
            assertTrue(page(port).contains("<figure><img src=\"?page=0.png\"></img><figcaption>Image 0</figcaption></figure>"), page(port));
            // The bytes served for ?page=0.png must equal images/0.png in the plug-in's data
            // folder.
            assertArrayEquals(Files.readAllBytes(new File(server.data, "images/0.png").toPath()), get(port, "?page=0.png"));
            assertEquals("HTTP 404", new String(get(port, "?page=nope.html"), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void homePageFollowsFetchAndDelete() throws Exception {
        int port = freePort();
        try (TestServer server = new TestServer("{\"web_port\": " + port + "}")) {
            assertTrue(!page(port).contains("<figure>"));
            server.fetch(Color.RED);
            for (int i = 0; i < 50 && !page(port).contains("Image 0"); i++) {
                Thread.sleep(100);
            }
            assertTrue(page(port).contains("Image 0"));
            server.run("/image-delete 0");
            server.waitFor("Image deleted");
            // Waits up to 5 seconds for the listing to drop the deleted picture.
            for (int i = 0; i < 50 && page(port).contains("Image 0"); i++) {
                Thread.sleep(100);
            }
            assertTrue(!page(port).contains("Image 0"));
        }
        // Disabling the plug-in stops the web server
        assertThrows(IOException.class, () -> page(port));
        int disabled_port = freePort();
        // The disable flag wins over a given port, so nothing listens there.
        try (TestServer server = new TestServer("{\"web_port\": " + disabled_port + ", \"disable_web_interface\": true}")) {
            assertThrows(IOException.class, () -> page(disabled_port));
        }
    }

    @Test
    public void libraryRules() throws Exception {
        // Nesting, escaped text, attributes: a null value gives the name alone, a second value replaces the first
        Html_div<HtmlWrapper> div = new Html_div<HtmlWrapper>();
        Html_p<HtmlString> p = new Html_p<HtmlString>();
        HtmlString text = new HtmlString();
        text.add("<b> & ");
        text.add(new HtmlComment<HtmlWrapper>());
        p.add(text);
        div.add(p);
        div.setAttribute(new HtmlAttribute("class", "a\"b"));
        div.setAttribute(new HtmlAttribute("class", "c"));
        div.setAttribute(new Html_table.SORTABLE());
        assertEquals("<div class=\"c\" sortable><p>&lt;b&gt; &amp; <!----></p></div>", div.toHtmlString());
        // A quote inside an attribute value becomes &quot;, and getOpeningTag gives the start tag
        // alone.
        assertEquals("<div class=\"&quot;\">", new Html_div<HtmlWrapper>() {{ setAttribute(new HtmlAttribute("class", "\"")); }}.getOpeningTag());

        // deepCopy copies as deep as asked, with the attributes
        Html_div<HtmlWrapper> outer = new Html_div<HtmlWrapper>();
        outer.add(div);
        Html_div<HtmlWrapper> whole = outer.deepCopy();
        // deepCopy(1) copies outer and its child div with that div's attributes but not its
        // children, so the p is gone; deepCopy(0) keeps outer alone.
        Html_div<HtmlWrapper> shallow = outer.deepCopy(1);
        assertEquals(outer.toHtmlString(), whole.toHtmlString());
        assertTrue(whole.get(0) != div);
        assertEquals("<div><div class=\"c\" sortable></div></div>", shallow.toHtmlString());
        assertEquals("<div></div>", outer.deepCopy(0).toHtmlString());

        // The library's resource handler finds a resource with one slash taken off each end
        DynamicResourceHandler handler = new DynamicResourceHandler("", "page");
        Resource first = resource("a");
        handler.addResource(first);
        assertEquals(first, handler.getResource("/a/"));
        // Adding a second resource with the same name returns the one it replaces, and lookups
        // then find the new one.
        assertEquals(first, handler.addResource(resource("a")));
        assertTrue(handler.getResource("a") != first);
        // Only one slash is taken off, so //a looks for /a and finds nothing.
        assertNull(handler.getResource("//a"));
        handler.removeResource("a");
        assertNull(handler.getResource("a"));

        // Chat colour codes become HTML, a tag each for a colour and a format; a lone section sign at the end stays text
        assertEquals("<div style=margin:0px><font color=#FF5555>red &amp;</font><font color=#5555FF>&sect;</font></div>", ChatUtils.escapeHtml("\u00a7cred &\u00a79\u00a7"));
        // Each code opens its own font tag: after §c and then §l, the bold text still carries red
        // and is wrapped in b.
        assertEquals("<div style=margin:0px><font color=#FF5555>a</font><font color=#FF5555><b>b</b></font></div>", ChatUtils.escapeHtml("\u00a7ca\u00a7lb"));
    }

    /**
     * Gives a text/plain resource whose writeResource reports success without writing anything,
     * enough for checks that only look it up by name.
     */
    private static Resource resource(String name) {
        return new Resource(name, "text/plain") {
            @Override
            public boolean writeResource(Request base_request, HttpServletRequest request, HttpServletResponse response) {
                return true;
            }
        };
    }
}
