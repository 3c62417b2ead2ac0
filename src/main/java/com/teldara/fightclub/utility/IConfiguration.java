/*
 * Describes a file-backed configuration that can be saved and whose defaults, sections, header and
 * values carry optional comment lines.
 */
package com.teldara.fightclub.utility;

import java.io.File;

public interface IConfiguration {

    File getFile();
    void save();

    void addDefault(String path, Object val, String... comment);

    void createSection(String path, String... comment);

    void setHeader(String... comment);

    void set(String path, Object value, String... comments);

}
