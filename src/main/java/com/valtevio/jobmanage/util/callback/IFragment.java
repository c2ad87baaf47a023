/*
 * Empty marker interface; IMedia extends it, so media screens share this type.
 */
package com.valtevio.jobmanage.util.callback;

public interface IFragment {
}
