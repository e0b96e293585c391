/* Stand-in for the Bukkit API's ChatColor: only the member that SysInfo calls. */
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    ;

    /** Turns altColorChar followed by a colour (0-9, a-f) or format (k-o, r) code into the section sign and that code. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        // The code letter keeps its case here, while Bukkit lowercases it.
        return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}
