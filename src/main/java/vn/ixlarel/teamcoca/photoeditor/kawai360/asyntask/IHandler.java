/*
 * Single-method callback that wraps one unit of work.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.asyntask;

public interface IHandler {
    void doWork();
}
