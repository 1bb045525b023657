/*
 * Contract for objects that write their own insert, update and delete to storage.
 */
package pl.draronor.ytsejfs.mysql.store;

public interface Entry
{
  void insert();
  void update(boolean force);
  void delete();
}
