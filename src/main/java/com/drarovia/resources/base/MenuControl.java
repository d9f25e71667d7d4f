/*
 * Contract for a menu host: select an entry by path, and set user info and a header image.
 */
package com.drarovia.resources.base;

import com.drarovia.api.system.out.UserLogging;

public interface MenuControl {
    void selectTwo(String Path);

    void setMenuInfo(UserLogging userLogging);

    void setHeaderImage(String imageUrl);
}
