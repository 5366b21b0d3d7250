/*
 * Marks the field whose String value AnnounceUtils.getImageUrl returns; runtime retention lets
 * that reflective lookup see the mark.
 */
package com.calderel.meeting.announce;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ImageUrl {


}
