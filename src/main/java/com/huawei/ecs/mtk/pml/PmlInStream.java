package com.huawei.ecs.mtk.pml;

import com.huawei.ecs.mtk.pml.ntv.Unit;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a PML file of "name = value" lines; '#' starts a comment line.
 */
public class PmlInStream {
    private final List<Unit> children_ = new ArrayList<>();

    public PmlInStream(String file) throws IOException {
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            line = line.trim();
            int eq = line.indexOf('=');
            if (line.startsWith("#") || eq <= 0) {
                continue;
            }
            children_.add(new Unit(line.substring(0, eq).trim(), line.substring(eq + 1).trim()));
        }
    }

    /**
     * The unit of that name, or a null unit; never null.
     */
    public Unit get(String name) {
        for (Unit u : children_) {
            if (u.name().equals(name)) {
                return u;
            }
        }
        return new Unit(name, null);
    }

    public List<Unit> children() {
        return children_;
    }
}
