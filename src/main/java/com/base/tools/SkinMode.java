/*
 * Annotation type serving as a holder for two skin constants, dark (status 0) and light (status
 * 1), each pairing a status with a display name.
 */
package com.base.tools;

/**
 * 皮肤模式
 */
public @interface SkinMode {
    AnnotateBean BLACK = new AnnotateBean(0, "深色");
    AnnotateBean WHITE = new AnnotateBean(1, "浅色");

    class AnnotateBean {
        public int status;
        public String name;

        public AnnotateBean(int status, String name) {
            this.status = status;
            this.name = name;
        }
    }
}
