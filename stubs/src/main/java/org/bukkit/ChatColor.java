// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
    /**
     * Only three of Bukkit's constants.
     */
    BLUE('9'), RED('c'), BOLD('l');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
