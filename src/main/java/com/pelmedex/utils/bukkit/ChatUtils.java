package com.pelmedex.utils.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Turns chat text with section-sign codes into HTML for display outside the game.
 */
public class ChatUtils {
    
    /**
     * Escapes string input as HTML and converts section sign color codes into HTML formatting tags.
     * @param input the text to convert
     * @return the text as HTML, wrapped in a div element
     */
    public static String escapeHtml(String input) {
        
        //Convert input to valid HTML
        input = StringEscapeUtils.escapeHtml4(input).replace(ChatColor.HTML_COLOR_CHAR, ""+ChatColor.COLOR_CHAR);
        
        //Linked hash map to preserve insertion order
        LinkedHashMap<ChatColor, Boolean> applied_formats = new LinkedHashMap<>(ChatColor.values().length);
        //Fill format map with default false values
        for(ChatColor color : ChatColor.values())
            applied_formats.put(color, false);
        
        //String builder to build output string
        StringBuilder builder = new StringBuilder();
        //Start with wrapping div element
        builder.append("<div style=margin:0px>");
        
        //Closing tags of the tags the last change opened, innermost first
        String open_tags_closing = "";
        
        // Escaping ran first, so every section sign here is a real code prefix; a lone one at the
        // end is copied and turned back into &sect; on return.
        for(int i=0;i<input.length(); ++i) {
            char ch = input.charAt(i);
            //If we found a color char and we are not at the end of the string, then it is safe to check the next char
            if(ch == ChatColor.COLOR_CHAR && i<input.length()-1) {
                //If change is made, prepare to write changes 
                boolean change_made = false;
                //Next char
                char mod = input.charAt(++i);
                
                // A section sign followed by an unknown char consumes both chars and writes
                // nothing.
                if(mod != ChatColor.RESET.getFormatChar()) {
                    //Loop to find if the formatting char is a valid char 
                    for(ChatColor color : ChatColor.values()) {
                        // A color clears every color flag; any non-color code, including reset,
                        // clears every other non-color flag, so one color and one format can be
                        // active at once.
                        if(color.getFormatChar() == mod) {
                            //Clear set values
                            for(ChatColor other : ChatColor.values())
                                if(color.isColor() && other.isColor() || !color.isColor() && !other.isColor())
                                    applied_formats.put(other, false);
                            //Apply the correct value
                            applied_formats.put(color, true);
                            change_made = true;
                            break;
                        }
                    }
                }
                else {
                    //Clear all set values and set reset to true
                    for(ChatColor color : ChatColor.values())
                        applied_formats.put(color, false);
                    applied_formats.put(ChatColor.RESET, true);
                    change_made = true;
                }
                
                // Each tag is closed using the first word of its style; for reset that is "font".
                if(change_made) {
                    //Proper HTML Formatting: close the tags of the last change
                    builder.append(open_tags_closing);
                    open_tags_closing = "";
                    //Read and apply format values, a tag for each
                    for(Map.Entry<ChatColor, Boolean> value : applied_formats.entrySet()) {
                        if(value.getValue()) {
                            builder.append('<').append(value.getKey().getStyle()).append('>');
                            open_tags_closing = "</" + value.getKey().getStyle().split(" ")[0] + ">" + open_tags_closing;
                        }
                    }
                }
            }
            else { //Not a color? Write it!
                builder.append(ch);
            }
        }
        
        //Close the last change
        builder.append(open_tags_closing);
        //Close div tag
        builder.append("</div>");
        
        //Replace color char with HTML color char
        return builder.toString().replace(""+ChatColor.COLOR_CHAR, ChatColor.HTML_COLOR_CHAR);
    }
    
    /**
     * Declaration order matters: the format map iterates in values() order.
     */
    private static enum ChatColor {
        BLACK         ('0', "font color=#000000"),
        DARK_BLUE     ('1', "font color=#0000AA"),
        DARK_GREEN    ('2', "font color=#00AA00"),
        DARK_AQUA     ('3', "font color=#00AAAA"),
        DARK_RED      ('4', "font color=#AA0000"),
        DARK_PURPLE   ('5', "font color=#AA00AA"),
        GOLD          ('6', "font color=#FFAA00"),
        GRAY          ('7', "font color=#AAAAAA"),
        DARK_GRAY     ('8', "font color=#555555"),
        BLUE          ('9', "font color=#5555FF"),
        GREEN         ('a', "font color=#55FF55"),
        AQUA          ('b', "font color=#55FFFF"),
        RED           ('c', "font color=#FF5555"),
        LIGHT_PURPLE  ('d', "font color=#FF55FF"),
        YELLOW        ('e', "font color=#FFFF55"),
        WHITE         ('f', "font color=#FFFFFF"),
        
        /**
         * Not a color, since its style lacks the "font color=#" prefix.
         */
        OBFUSCATED    ('k', "font style=background-color:black"),
        BOLD          ('l', "b"),
        STRIKETHROUGH ('m', "strike"),
        UNDERLINE     ('n', "u"),
        ITALIC        ('o', "i"),
        
        /**
         * Opens an empty font tag and closes the bold, strike, underline and italic tags in one
         * tag.
         */
        RESET         ('r', "font></b></strike></u></i");
        
        public static final char COLOR_CHAR = '\u00A7';
        public static final String HTML_COLOR_CHAR = "&sect;";
        private final char format_char;
        private final String style;
        
        ChatColor(char c, String style) {
            format_char = c;
            this.style = style;
        }
        
        public boolean isColor() {
            return style.startsWith("font color=#");
        }
        
        public String getStyle() {
            return style;
        }
        
        public char getFormatChar() {
            return format_char;
        }
        
        /**
         * Yields the two-char chat code, for example the section sign followed by "c" for RED.
         */
        public String toString() {
            return COLOR_CHAR+""+format_char;
        }
    }
}
