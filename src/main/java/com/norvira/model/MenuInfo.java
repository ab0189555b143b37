/*
 * Pairs a menu entry's id with its title. Both stay null until set. The id is kept as text, so
 * compare it with equals, not as a number.
 */
package com.norvira.model;

/**
 * A main menu entry read by MenuParser: its id ("1" to "5") and its title.
 */
public class MenuInfo {

    private String menuId;

    private String menuName;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

}
