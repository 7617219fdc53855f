package fensarix.dif;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * list of custom category names
 */
public final class CustomCategories
{
  private final ArrayList m_objList = new ArrayList();
  
  /**
   * constructor... takes in a set of category name strings.
   */
  CustomCategories(final Set list)
  {
    // Elements are copied once in the set's iteration order. Later changes to the set are not seen
    // here.
    Iterator i = list.iterator();
    while(i.hasNext())
      m_objList.add(i.next());
  }
  /**
   * number of Custom Categories loaded
   */
  public int count()
  {
    return m_objList.size();
  }
  /**
   * same as count()
   * @return number of Custom Categories
   */
  public int size()
  {
    return count();
  }
  
  /**
   * returns a Custom Category based on the 0 indexed position
   */
  public String item(int index)
  {
    return (String)m_objList.get(index);
  }
  
  /**
   * returns a String array of the list of Categories
   * @return array of category names
   */
  public String[] toArray()
  {
    // Every element must be a String, otherwise toArray throws ArrayStoreException.
    return (String[])m_objList.toArray(new String[count()]);
  }
  
}
