/*
 * Holds one standalone ranking user as a plain mutable bean: each private field has a getter that
 * returns it and a setter that replaces it, with no checks or derived values.
 */
package elrorio.smsPack;

// 单机排行榜用户数据
public class StandAloneUser {

	/**
	 * The numeric fields are boxed Integer, so each reads null until its setter runs, and unboxing
	 * such a null getter result into an int throws NullPointerException.
	 */
	private Integer id;
	private Integer userId;
	private Integer gameId;
	private Integer score;
	private Integer face;
	private Integer num;
	private String userName;
	private String mac;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getGameId() {
		return gameId;
	}

	public void setGameId(Integer gameId) {
		this.gameId = gameId;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public Integer getFace() {
		return face;
	}

	public void setFace(Integer face) {
		this.face = face;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}
}
