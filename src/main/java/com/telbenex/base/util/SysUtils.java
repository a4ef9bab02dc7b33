package com.telbenex.base.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Facts about the device read from the kernel.
 */
public class SysUtils {

    /**
     * The MemTotal line of /proc/meminfo, in kB; 0 when it can't be read.
     */
    public static long amountOfPhysicalMemoryKB() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("\\D+", ""));
                }
            }
        } catch (IOException | NumberFormatException e) {
            // unreadable; fall through
        }
        return 0;
    }
}
