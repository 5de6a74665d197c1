/*
 * Entity mapped by Hibernate whose instances go into the transactional second-level cache region
 * "MyRegion".
 */
package hello;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Version;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Cache(usage=CacheConcurrencyStrategy.TRANSACTIONAL, region="MyRegion")
public class A {
	@Id
	@GeneratedValue
	public long oid;
	@Column
	public String name;
	/**
	 * Version column that Hibernate checks and increments on each update.
	 */
	@Version
	public int version;
}
