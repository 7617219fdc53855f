package fensarix.dif;

import fensarix.database.FDBDataManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * This is a DIF class. It contains methods manipulate allergy data in the ScreenPatient class.
 * </br>It contains a list of ScreenAllergy(ies) and methods to add and remove allergies.
 *
 */
public final class ScreenAllergies {

  /**
   * Items are kept in insertion order. addItem does not check for duplicates.
   */
  private ArrayList m_listItems;
  private FDBDataManager m_connection;


  /**
   * Creates a new, empty ScreenAllergies class. This constructor is used to allocate memory for the
   * object. It will not connect to the database. The connection to the database will be established
   * using the default profile from the Info class.
   */
  public ScreenAllergies() {
    super();
    m_listItems = new ArrayList();
    m_connection = FDBDataManager.getInstanceUsingProfile(Info.DEFAULT_PROFILE);
  }

  /**
   * Merges the clinical allergen IDs of all items into one sorted set with no duplicates. An empty
   * collection gives an empty set.
   */
  Set getAllergenIDList () {
    Set s = new TreeSet();
    Iterator i = m_listItems.iterator();
    while (i.hasNext()) {
      ScreenAllergy a = (ScreenAllergy) i.next();
      s.addAll (a.getClinicalAllergenID());
    }
    return s;
  }


  /**
   * Creates a new, empty ScreenAllergies class. This constructor is used to allocate memory for the
   * object and identify the source database for this object.
   * @param objCon	An existing database connection
   */
  public ScreenAllergies(FDBDataManager objCon) {
    super();
    m_listItems = new ArrayList();
    m_connection = objCon;
  }

  /**
   * Creates a new copy of the ScreenAllergies class. This constructor is used to allocate memory for the
   * object. It will not connect to the database. This constructor copies the list of items of aObj.
   * @param aObj	An existing instance of ScreenAllergies used as the basis for the new object.
   */
  public ScreenAllergies(ScreenAllergies aObj) {
    super();
    // Only the list is copied: the new object has its own list, but both lists hold the same
    // ScreenAllergy objects.
    m_listItems = new ArrayList(aObj.getItems());
  }


  /**
   * Returns an arrayList of ScreenAllergy.
   */
  protected ArrayList getItems() {
    // Returns the live list, so changes made through it change this collection.
    return m_listItems;
  }

  /**
   * Returns the size (number of patient allergies) of the ScreenAllergies object.
   */
  public int count() {
    return m_listItems.size();
  }


  /**
   * Returns the ScreenAllergy at the  specified location.
   * @param index	    An integer location in ScreenAllergies.
   */
  public ScreenAllergy item(int index) {
    // An index outside 0 to count()-1 throws IndexOutOfBoundsException.
    return (ScreenAllergy) m_listItems.get(index);
  }

  /**
   * Returns the specified ScreenAllergy item
   * @param allergenID	A String ID representing the FDBAllergenID.
   * 
   * @see			FDBAllergenID
   */
  public ScreenAllergy item(String allergenID) {
    int numAllergies = m_listItems.size();
    ScreenAllergy current;
    // Returns the first item whose ID matches, or null if none does.
    for (int i = 0; i < numAllergies; i++) {
      current = (ScreenAllergy)m_listItems.get(i);
      if (current.getID().equals(allergenID)) {
        return current;
      }
    }
    return null;
  }

  /**
   * Removes all items from the ScreenAllergies collection.
   */
  public void clear() {
    m_listItems.clear();
  }

  /**
   * Adds an allergy to the collection.
   * @param aDrug	A ScreenAllergy to be added to the collection. Should match the parent ScreenPatient's database
   */
  public void addItem(ScreenAllergy aDrug) {
    m_listItems.add(aDrug);
  }


  /**
   * Removes an allergy with the specified location.
   * @param index	An integer location in ScreenAllergies where the item will be removed.
   */
  public void removeItem(int index) {
    m_listItems.remove(index);
  }

  /**
   * Removes the first item that matches the specified FDBAllergyID.
   * @param ID	A String ID representing an FDBAllergyID.
   * 
   * @see		FDBAllergyID
   */
  public void removeItem(String ID) {
    int numItems = m_listItems.size();
    for (int i = 0; i < numItems; i++) {
      ScreenAllergy current = (ScreenAllergy)m_listItems.get(i);
      // Only the first match is removed. Stopping here also avoids reading past the end after the
      // list shrinks.
      if (current.getID().equals(ID)) {
        m_listItems.remove(i);
        break;
      }
    }
  }

  /**
   * Removes all prospective allergies.
   */
  public void removeProspective() {
    // Removing through the iterator avoids a ConcurrentModificationException and removes every
    // prospective item.
    for (Iterator i = m_listItems.iterator(); i.hasNext();) {
      ScreenAllergy current = (ScreenAllergy)i.next();
      if (current.getProspective()) {
        i.remove();
      }
    }
  }

}
