/*
 * Part of the stand-in for the shop's servers (the Magento REST API, the distributor API and the
 * SMS gateway) that tests and the run command start in place of the real hosts.
 */
package com.priralio.vestigedeal.server;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

/**
 * The seed data of the stand-in server: the JSON files in stubs/server/seed/. The folder is found
 * relative to the working directory (tests and the run command run in the checkout root), else by
 * walking up from where this class was loaded.
 */
final class Seed {

    private static final String FOLDER = "stubs" + File.separator + "server" + File.separator + "seed";

    private final File dir;

    private Seed(File dir) {
        this.dir = dir;
    }

    /**
     * Finds the seed folder.
     *
     * @return the seed
     */
    static Seed locate() {
        File fromWorkDir = new File(System.getProperty("user.dir"), FOLDER);
        if (fromWorkDir.isDirectory()) {
            return new Seed(fromWorkDir);
        }
        try {
            File at = new File(Seed.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; at != null; at = at.getParentFile()) {
                File candidate = new File(at, FOLDER);
                if (candidate.isDirectory()) {
                    return new Seed(candidate);
                }
            }
        } catch (URISyntaxException | SecurityException | NullPointerException ignored) {
            // falls through to the error below
        }
        throw new IllegalStateException("seed folder " + FOLDER + " not found from " + fromWorkDir.getParent());
    }

    /**
     * Reads a seed file holding a JSON array of objects.
     *
     * @param name the file name in the seed folder
     * @return the objects, in file order
     */
    List<Map<String, Object>> list(String name) {
        try {
            return Reply.MAPPER.readValue(new File(dir, name), new TypeReference<List<Map<String, Object>>>() {
            });
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + name, e);
        }
    }

    /**
     * Reads a seed file holding one JSON object.
     *
     * @param name the file name in the seed folder
     * @return the object, keys in file order
     */
    Map<String, Object> object(String name) {
        try {
            return Reply.MAPPER.readValue(new File(dir, name), new TypeReference<Map<String, Object>>() {
            });
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + name, e);
        }
    }
}
