/*
 * Empty marker interface that declares nothing for implementers to provide.
 */
package com.telbenex.otadownload.common;

public interface HiBaseActionInterface {

}
