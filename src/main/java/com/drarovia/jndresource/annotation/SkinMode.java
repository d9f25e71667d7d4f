/*
 * Two skin mode constants, each pairing a numeric status with a display label.
 */
package com.drarovia.jndresource.annotation;

public @interface SkinMode {
    AnnotationBean BLACK = new AnnotationBean(0, "深色");
    AnnotationBean WHITE = new AnnotationBean(1, "浅色");
}
