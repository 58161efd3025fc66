// Stand-in for Umeng's UpdateResponse (library not served): an available update; the stand-in never reports one, so it carries nothing.
package com.umeng.update;

public class UpdateResponse {
}
